#!/usr/bin/env python3
"""Stand-in for the app's survey server, which cannot be reached from here.

It answers the calls the app makes (see URLManage), computing each reply from the request, the
accounts it was started with and the survey data file:

  POST Mobile/Authen                  form username, password -> {"Session": ...}
  GET  Mobile/GetAccountInfo          session -> {"AccountID": ...}
  GET  Mobile/GetDefaultSurvey        session -> {"defaltSurveyId": ...}
  GET  Mobile/GetSurvey               session, surveyId -> the survey file
  GET  DLT/GetSurveyResponseStructure surveyId -> an empty response for every question (no Status)
  GET  Mobile/GetResponseKey          session, count -> {"responseKey": [count new keys]}
  POST DLT/TaxiCheckIn                form session, responseKey, dltData -> stores the check-in

JSON answers are {"Status": true|false, "Body": ...}. Each accepted check-in is appended as one
JSON line to the --store file.

  python3 stubs/survey_server.py --port 8080 --account YOUR_USERNAME:YOUR_PASSWORD
"""
import argparse
import json
import os
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))

# Answer controls of each answer group, by the list they are kept in.
CONTROL_LISTS = ("InputTextSingleLineControls", "InputTextMultipleLineControls", "StarsControls",
                 "SmileysControls", "BulletsControls", "CheckboxControls", "YesNoControls",
                 "NumberedRankingControls", "OrderedRankingControls")
# AnswerResponseType by control list: 1 ranking, 2 likert, 3 logical, 4 textual.
RESPONSE_TYPES = {"StarsControls": 2, "SmileysControls": 2, "BulletsControls": 2, "YesNoControls": 2,
                  "CheckboxControls": 3, "NumberedRankingControls": 1, "OrderedRankingControls": 1}


class Survey:
    def __init__(self, accounts, survey_file, store):
        self.accounts = accounts  # username -> (password, account id)
        with open(survey_file, encoding="utf-8") as f:
            self.survey = json.load(f)
        self.store = store
        self.sessions = {}  # session -> account id
        self.keys = {}  # issued response key -> session it was issued to
        self.used = set()
        self.lock = threading.Lock()

    def survey_id(self):
        return self.survey["survey"]["SurveyID"]

    def response_structure(self):
        questions = []
        for q in self.survey["questions"]:
            answers = []
            for group in q["AnswerSet"]["AnswerGroups"]:
                for name in CONTROL_LISTS:
                    for control in group.get(name) or []:
                        answers.append({"ID": 0, "AnswerControlID": control["AnswerControlID"], "Completed": False,
                                        "CreateBy": 0, "AnswerResponseType": RESPONSE_TYPES.get(name, 4),
                                        "NumericAnswer": 0, "RankingAnswer": 0, "LikertAnswer": 0,
                                        "LogicalAnswer": False, "TextualAnswer": ""})
            item = {"ID": 0, "QuestionItemID": q["RootQuestion"]["QuestionItemID"], "Completed": False,
                    "CreateBy": 0, "AnswerResponses": answers, "ResponseValidators": []}
            questions.append({"ID": 0, "QuestionID": q["QuestionID"], "Viewed": False, "Completed": False,
                              "CreateBy": 0, "AnswerSetID": q["AnswerSet"]["AnswerSetID"],
                              "AnswerSetType": q["AnswerSet"]["AnswerSetType"], "QuestionItems": [item]})
        dto = {"ID": 0, "SurveyID": self.survey_id(), "Viewed": False, "Completed": False, "CreateBy": 0,
               "Os": "Android", "QuestionResponses": questions}
        return {"ID": 0, "CreateBy": 0, "SurveyResponseDto": dto}

    def handle(self, method, path, params):
        """Returns the JSON answer for one call, or None for an unknown call."""
        session = params.get("session")
        with self.lock:
            if (method, path) == ("POST", "/Mobile/Authen"):
                account = self.accounts.get(params.get("username"))
                if account is None or account[0] != params.get("password"):
                    return {"Status": False, "Body": None}
                session = uuid.uuid4().hex
                self.sessions[session] = account[1]
                return {"Status": True, "Body": {"Session": session}}
            if (method, path) == ("GET", "/DLT/GetSurveyResponseStructure"):
                if params.get("surveyId") != str(self.survey_id()):
                    return {"Status": False, "Body": None}
                return self.response_structure()
            known = (method, path) in (("GET", "/Mobile/GetAccountInfo"), ("GET", "/Mobile/GetDefaultSurvey"),
                                       ("GET", "/Mobile/GetSurvey"), ("GET", "/Mobile/GetResponseKey"),
                                       ("POST", "/DLT/TaxiCheckIn"))
            if not known:
                return None
            if session not in self.sessions:
                return {"Status": False, "Body": None}
            if path == "/Mobile/GetAccountInfo":
                return {"Status": True, "Body": {"AccountID": self.sessions[session]}}
            if path == "/Mobile/GetDefaultSurvey":
                return {"Status": True, "Body": {"defaltSurveyId": self.survey_id()}}
            if path == "/Mobile/GetSurvey":
                if params.get("surveyId") != str(self.survey_id()):
                    return {"Status": False, "Body": None}
                return {"Status": True, "Body": self.survey}
            if path == "/Mobile/GetResponseKey":
                try:
                    count = int(params.get("count", ""))
                except ValueError:
                    return {"Status": False, "Body": None}
                keys = [uuid.uuid4().hex for _ in range(max(count, 0))]
                for key in keys:
                    self.keys[key] = session
                return {"Status": True, "Body": {"responseKey": keys}}
            # DLT/TaxiCheckIn
            key = params.get("responseKey")
            if self.keys.get(key) != session or key in self.used:
                return {"Status": False, "Body": None}
            try:
                data = json.loads(params.get("dltData", ""))
            except ValueError:
                return {"Status": False, "Body": None}
            self.used.add(key)
            with open(self.store, "a", encoding="utf-8") as f:
                f.write(json.dumps({"session": session, "responseKey": key, "dltData": data},
                                   ensure_ascii=False) + "\n")
            return {"Status": True, "Body": {"responseKey": key}}


def make_handler(survey):
    class Handler(BaseHTTPRequestHandler):
        def answer(self, method):
            url = urlparse(self.path)
            params = {k: v[0] for k, v in parse_qs(url.query).items()}
            if method == "POST":
                length = int(self.headers.get("Content-Length") or 0)
                form = parse_qs(self.rfile.read(length).decode("utf-8"), keep_blank_values=True)
                params.update({k: v[0] for k, v in form.items()})
            body = survey.handle(method, url.path, params)
            if body is None:
                self.send_error(404)
                return
            data = json.dumps(body, ensure_ascii=False).encode("utf-8")
            self.send_response(200)
            self.send_header("Content-Type", "application/json; charset=utf-8")
            self.send_header("Content-Length", str(len(data)))
            self.end_headers()
            self.wfile.write(data)

        def do_GET(self):
            self.answer("GET")

        def do_POST(self):
            self.answer("POST")

    return Handler


def main():
    parser = argparse.ArgumentParser(description="Survey server stand-in")
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--account", action="append", default=[], help="USERNAME:PASSWORD, repeatable")
    parser.add_argument("--survey", default=os.path.join(HERE, "survey.json"))
    parser.add_argument("--store", default=os.path.join(HERE, "checkins.jsonl"))
    args = parser.parse_args()
    accounts = {}
    for number, account in enumerate(args.account, 1):
        username, _, password = account.partition(":")
        accounts[username] = (password, number)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), make_handler(Survey(accounts, args.survey, args.store)))
    print("survey server on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
